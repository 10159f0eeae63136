#!/bin/sh
# Stand-in for the self-signed HTTPS host that the app's TLS test (net.jalvitra.CertificateProbe)
# connects to: a server on loopback with a throwaway self-signed certificate, which a device that
# validates certificates must reject.
# Start:  stubs/self_signed_https.sh 8443
# Point the app at it with the preference certificate_probe_url = "https://127.0.0.1:8443/".
port="${1:-8443}"
dir="$(mktemp -d)"
openssl req -x509 -newkey rsa:2048 -nodes -subj /CN=localhost -days 1 \
    -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null || exit 1
exec openssl s_server -quiet -accept "127.0.0.1:$port" -naccept 1000000 -cert "$dir/cert.pem" -key "$dir/key.pem" -www
